package app.navigation;

/**
 * Holds only the directions kind 25, which the scan screen reads to pick its navigation. Being
 * abstract, the class is never instantiated directly.
 */
public abstract class NavigationConstants25 {

    public static final Directions DIRECTIONS = new Directions(25);

    public static final class Directions {
        public final int kind;

        Directions(int kind) {
            this.kind = kind;
        }
    }
}
