/*
 * Converts one model object into another through a single untyped method.
 */
package app.persistence;

public interface Mapper {
    Object map(Object model);
}
