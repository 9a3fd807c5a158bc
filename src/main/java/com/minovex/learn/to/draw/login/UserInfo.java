package com.minovex.learn.to.draw.login;

/**
 * Author details of a gallery item.
 */
public class UserInfo {
}
