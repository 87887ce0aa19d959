/*
 * Reports whether some condition currently holds, as one boolean check.
 */
package work;

public interface Condition {
    boolean isSatisfied();
}
