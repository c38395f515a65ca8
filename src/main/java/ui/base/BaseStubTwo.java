package ui.base;

/**
 * Declares a public class holding no fields or methods.
 */
public class BaseStubTwo {
}
