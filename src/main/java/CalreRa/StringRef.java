/*
 * Wraps one StringBuilder: set clears and replaces, append adds to the end, and value builds a new
 * String on each call.
 */
package CalreRa;

/**
 * A mutable string that a method fills in for its caller.
 */
class StringRef{

    private final StringBuilder text = new StringBuilder();

    public int length(){
        return text.length();
    }

    public String value(){
        return text.toString();
    }

    public void set(String value){
        text.setLength(0);
        text.append(value);
    }

    public boolean endsWith(String suffix){
        return value().endsWith(suffix);
    }

    public void append(String suffix){
        text.append(suffix);
    }
}
