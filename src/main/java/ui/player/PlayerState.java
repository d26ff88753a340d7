package ui.player;

/** The music player's repeat and shuffle modes. */
public class PlayerState {
    public boolean repeat;
    public boolean shuffle;

    public boolean isRepeatEnabled() {
        return repeat;
    }

    public boolean isShuffleEnabled() {
        return shuffle;
    }
}
