package com.sun.broadcaster.migration.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * ImageRegistry is a centralized repository for GIFs, JPEGs and other images
 * used within the application.  This class allows images to be loaded once, and
 * referred to by the unique keys they were stored with.  No unloading
 * mechanism exists in this class to expunge keys for images that are no
 * longer in use. If need be, the (_imageHash_ Dictionary) may
 * be extended such that images can be removed.
 */
public class ImageRegistry
{
  /** Hashtable used to store key-value pairs of Images */
  private Hashtable _imageHash_;

  /** constructor */
   public ImageRegistry()
   {
    _imageHash_ = new Hashtable();
  }

  /**
   * The path is resolved relative to callerClass's package, or from the classpath root if it
   * starts with '/'. The path also becomes the cache key. Returns null if the resource cannot be
   * loaded.
   */
  public Image loadImage(String path, Class callerClass) {
    // load image into the image registry
    Image tmp = null;
    InputStream is = null;
    try {
      is = callerClass.getResourceAsStream(path);
      tmp = loadImage(path, is);
    } catch (Exception e) {
      System.out.println("ImageRegistry:"+e+e.getMessage());
    } finally {
      if (is != null) try { is.close(); } catch (IOException e) { }
    }
    return tmp;
  }

  /**
   * Reads from the file system. On an IOException, such as a missing file, it logs the error and
   * returns null.
   */
  public Image loadImage(String path) {
    Image tmp = null;

    InputStream is = null;
    try {
      is = new FileInputStream(path);
      tmp = loadImage(path, is);
    } catch (IOException e) {
      System.out.println("ImageRegistry:"+e.getMessage());
    } finally {
      if (is != null) try { is.close(); } catch (IOException e) { }
    }
 
    return tmp;
  }

  // Checks to see if the Image in question has already been created,
  // and if so returns it; Otherwise a NULL is returned.
  public Image getImage(String key) {
    return (Image)_imageHash_.get(key);
  }

  // is a catch-all function for both images loaded from JAR files, and
  // others loaded of the local filesystem...
  public Image loadImage(String key, InputStream is) {
    Image tmp = null;
      
    if (is != null) {
      try {
	byte buffer[] = is.readAllBytes();
	tmp = Toolkit.getDefaultToolkit().createImage(buffer);
       
	// Only successful loads are cached. A later load with the same key replaces the earlier image.
	if (tmp != null) _imageHash_.put(key, tmp);
      } catch (IOException e) {
        System.out.println("ImageRegistry:"+e.getMessage());
      }
    }
    return tmp;
  }
}
