package ui.indicator.refresh;

/**
 * Declares a public class with no members at all.
 */
public class UnusedIndicatorStub {
}
