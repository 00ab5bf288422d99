package com.sun.broadcaster.browser;

/**
 *  An implementation of the interface for receiving call back events
 */
public class EventReceiver implements EventReceiverInterface
{
  /**
   *  Name of the service
   */
  private String svcName;

  /**
   * Prints a line and ignores source, type and both arguments.
   */
  public void Notify(Object source, long type, Object pPara1, Object pPara2)
  {
    System.out.println("Notify");
  }
  
  public EventReceiver()
  {
    super();
  }
}
