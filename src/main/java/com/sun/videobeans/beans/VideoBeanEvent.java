package com.sun.videobeans.beans;

import java.util.EventObject;

/**
 * event type for VideoBean
 *
 */
public class VideoBeanEvent extends EventObject {
  /**
   * Date of the event occurence
   */
  public long tod;

  /**
   * event device
   */
  public int device;

  /**
   * event type
   */
  public int event;

  /**
   * message
   */
  private String message;

  /**
   * constructor for null event
   *
   * @param source source that fired the event.
   */
  public VideoBeanEvent(
    Object source) {

    // A null event has zero time, device and type, and no message.
    this(source, 0, 0, 0, null);
  }

  /**
   * constructor for event with message
   *
   * @param source  source that fired the event.
   * @param message message
   */
  public VideoBeanEvent(Object source, String message) {
    this(source, 0, 0, 0, message);
  }

  /**
   * @param source cannot be null
   * @param tod    the Date of the event occurence
   * @param device the event generating device
   * @param event  the event type
   */
  public VideoBeanEvent(
    Object source,
    long tod,
    int device,
    int event) {

    this(source, tod, device, event, null);
  }

  /**
   * @param source  cannot be null
   * @param tod     the Date of the event occurence
   * @param device  the event generating device
   * @param event   the event type
   * @param message the message
   */
  public VideoBeanEvent(
    Object source,
    long tod,
    int device,
    int event,
    String message) {

    // EventObject throws IllegalArgumentException on a null source. Every constructor ends here,
    // so none of them accepts null.
    super(source);

    this.tod = tod;
    this.device = device;
    this.event = event;
    this.message = message;
  }

  /**
   * set message to the event
   *
   * @param message message
   */
  public void setMessage(String message) {
    // Only the message can be changed through a method. tod, device and event are public fields
    // and are assigned directly.
    this.message = message;
  }

  /**
   * get message from the event
   *
   * @return message
   */
  public String getMessage() {
    return message;
  }
}
