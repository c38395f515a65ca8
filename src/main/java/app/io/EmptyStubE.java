/*
 * Declares an empty public class with no fields or methods.
 */
package app.io;

public class EmptyStubE {
}
