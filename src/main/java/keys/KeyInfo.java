package keys;

// Type of a tag field that this app's readers never send; the field stays null.
public enum KeyInfo {
}
