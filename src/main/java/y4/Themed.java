package y4;

/** Marks a view drawn in the theme colour. */
public interface Themed {
}
