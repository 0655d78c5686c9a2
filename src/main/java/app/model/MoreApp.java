/*
 * Holds another app's name, icon and link as three public strings, all null until set.
 */
package app.model;

public class MoreApp {
    public String name;
    public String icon;
    public String link;
}
