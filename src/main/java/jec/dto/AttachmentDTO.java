package jec.dto;

import java.io.InputStream;

/**
 * A file attached to an item. Content to store comes from byteData or, when that is null,
 * inputStreamContent; fetched attachments carry byteData. path is the attachment's URL.
 */
public class AttachmentDTO {

    private String name;
    private String path;
    private byte[] byteData;
    private InputStream inputStreamContent;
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

    public byte[] getByteData() {
        return byteData;
    }

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    public InputStream getInputStreamContent() {
        return inputStreamContent;
    }

    public void setInputStreamContent(InputStream inputStreamContent) {
        this.inputStreamContent = inputStreamContent;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
