/*
 * Declares the settings a rounded view exposes: four corner radii, read as floats but written as
 * ints, a setter for all radii at once, stroke color and width, a circle mode and background
 * clipping.
 */
package com.ld.yunphone.view;

public interface RoundViewDelegate {

  float getTopLeftRadius();
  float getTopRightRadius();
  float getBottomLeftRadius();
  float getBottomRightRadius();
  void setRadius(int radius);
  void setTopLeftRadius(int radius);
  void setTopRightRadius(int radius);
  void setBottomLeftRadius(int radius);
  void setBottomRightRadius(int radius);
  int getStrokeColor();
  void setStrokeColor(int strokeColor);
  int getStrokeWidth();
  void setStrokeWidth(int width);
  boolean isRoundAsCircle();
  void setRoundAsCircle(boolean roundAsCircle);
  boolean isClipBackground();
  void setClipBackground(boolean clipBackground);
}
