package app.model;

// A saved video in My Creations: file name, absolute path and formatted size.
public class MyCreation {
    public String name;
    public String path;
    public String size;

    public MyCreation(String name, String path, String size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }
}
