package values;

// A value type of the inventory command's options that no job sets (the reader's default applies).
public enum Kind {
}
