/*
 * A song category with an id, name, icon and color. getColor returns the color string exactly as
 * stored.
 */
package app.model;

public class SongCategory {
    public int id;
    public String name;
    public String icon;
    public String color;

    public SongCategory(int id, String name, String icon, String color) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
