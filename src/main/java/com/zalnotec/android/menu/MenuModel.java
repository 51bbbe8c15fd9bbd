package com.zalnotec.android.menu;

/**
 * One row of the main menu: a title row (no id, no icon) or an item with id, icon and label.
 */
public class MenuModel {
  private final String id;
  private final int icon;
  private final String label;
  
  public MenuModel(String title) {
    this(null, 0, title);
  }
  
  public MenuModel(String id, int icon, String label) {
    this.id = id;
    this.icon = icon;
    this.label = label;
  }
  
  /**
   * Null for the title row.
   */
  public String getId() {
    return id;
  }
  
  public int getIcon() {
    return icon;
  }
  
  public String getLabel() {
    return label;
  }
}
