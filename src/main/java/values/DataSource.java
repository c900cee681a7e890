package values;

// A value type of the inventory command's options that the app never sets (the reader's default applies).
public enum DataSource {
}
