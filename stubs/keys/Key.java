// Stand-in for Tink's com.google.crypto.tink.Key (renamed keys.Key): a key with its parameters.
package keys;

public abstract class Key {
    public abstract Object getParameters();
}
