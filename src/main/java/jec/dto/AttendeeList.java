package jec.dto;

import java.util.ArrayList;

/**
 * The attendees of an event.
 */
public class AttendeeList extends ArrayList<ExchangeEventAttendeeDTO> {

    private static final long serialVersionUID = 1L;
}
