/*
 * Promotion card that adds color, deep link, image id and weight to ApiHomeCardBean. toString
 * prints these together with the inherited id, name, figure and price.
 */
package com.minovex.learn.to.draw.bean;

import java.io.Serializable;

public class PromoterNewBean extends ApiHomeCardBean implements Serializable {

    @Override
    public String toString() {
        return "PromoterNewBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", color='" + color + '\'' +
                ", figure='" + figure + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", imageId='" + imageId + '\'' +
                ", weight=" + weight +
                ", price=" + price +
                '}';
    }

    public String color;
    public String deepLink;
    public String imageId;
    public int weight;
}
