/*
 * The root of the promotion config, holding one PlacementItem per placement; it is Serializable
 * like its items.
 */
package com.minovex.promotion.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The promotion config: one item per placement.
 */
public class Config implements Serializable {
    public ArrayList<PlacementItem> placementItems;
}
