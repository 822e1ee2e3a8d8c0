/*
 * An immutable holder for one object name, as listed from a bucket.
 */
package CalreRa;

/**
 * An object in a bucket, by its name.
 */
class StorageObject{

    private final String name;

    public StorageObject(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }
}
