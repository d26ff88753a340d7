package theme;

/** Marks a view drawn in the theme colour. */
public interface Themed {
}
