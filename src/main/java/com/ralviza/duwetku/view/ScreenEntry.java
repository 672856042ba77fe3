/*
 * Holds a screen name together with the argument Bundle for that screen, in two final fields.
 */
package com.ralviza.duwetku.view;

import android.os.Bundle;

public class ScreenEntry {
    
  public final String name;
  public final Bundle args;

  public ScreenEntry(String name, Bundle args) {
    this.name = name;
    this.args = args;
  }
  
  public String getName() {
      return name;
  }
  
  public Bundle getArgs() {
      return args;
  }

}
