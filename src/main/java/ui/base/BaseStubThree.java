package ui.base;

/**
 * Declares a public class that has no fields or methods.
 */
public class BaseStubThree {
}
