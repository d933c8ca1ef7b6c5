/*
 * Declares an empty class with no fields or methods.
 */
package app.upload.placeholder;

public class UploadPlaceholder {
}
