package app.credentials.parcel;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface IntProvider  {
    int size();
}
