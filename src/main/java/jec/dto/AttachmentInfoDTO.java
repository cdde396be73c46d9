package jec.dto;

/**
 * Name, URL (path) and content type of an attachment, without its content.
 */
public class AttachmentInfoDTO {

    private String name;
    private String path;
    private String contentType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
