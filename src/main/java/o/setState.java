/*
 * Empty class with only a no-argument constructor.
 */
package o;

class setState {
    public setState() {
    }
}
