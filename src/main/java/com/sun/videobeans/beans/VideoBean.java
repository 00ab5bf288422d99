package com.sun.videobeans.beans;

import java.io.Serializable;

/**
 * interface for Video Beans
 *
 */
public interface VideoBean extends Serializable {
  /**
   * Installs the bean under the given names. Any failure is reported as a checked Exception, so
   * callers have to handle it.
   */
  public void install(String[] beanName) throws Exception;

  /**
   * get bean type
   *
   * @return bean type
   */
  public String getBeanType();

  /**
   * get bean type name
   *
   * @return bean type name
   */
  public String getBeanTypeName();

  /**
   * get beans this bean supports
   *
   * @return beans this bean supports
   */
  public String[] getBeanNames();

  /**
   * initialize the bean
   *
   * @param beanName bean name to be initialized
   */
  public void initializeBean(String beanName) throws Exception;

  /**
   * close bean instance
   */
  public void closeBean() throws Exception;
}
