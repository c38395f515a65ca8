package ui.base;

/**
 * Declares a public class with no fields or methods.
 */
public class BaseStubOne {
}
