/*
 * Read-only wrapper whose single example field stays null until it is filled.
 */
package com.minovex.learn.to.draw.bean;

/**
 * Answer of sketch example: the tutorial image of a name, its Lottie animation in animation.
 */
public class GuessGameExampleData {
    private ApiImageData example;

    public ApiImageData getExample() {
        return example;
    }
}
