/*
 * Holds one NavigatePage, which stays null until assigned.
 */
package com.veldavan.face.config;

public class SolutionConfig {
    public NavigatePage navi;
}
