package parameters;

// A label with its text, index, count and flag.
public interface LabelParameters {
  String getLabel();

  void setLabel(String label);

  String getText();

  void setText(String text);

  int getIndex();

  void setIndex(int index);

  int getCount();

  void setCount(int count);

  int getFlag();

  void setFlag(int flag);
}
