package o;

/**
 * Package-private class with only a no-arg constructor and no fields.
 */
class setState {
    public setState() {
    }
}
