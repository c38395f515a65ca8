package ui.base.widget;

/**
 * Downloads text and files over HTTP on a worker thread; callbacks run on the UI thread.
 */
public class Downloader {
}
