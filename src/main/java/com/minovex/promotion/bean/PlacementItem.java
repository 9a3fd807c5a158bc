/*
 * Groups the AppModel list promoted at one named placement within a Config.
 */
package com.minovex.promotion.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The apps promoted at one placement.
 */
public class PlacementItem implements Serializable {
    public String placement;
    public ArrayList<AppModel> apps;
}
