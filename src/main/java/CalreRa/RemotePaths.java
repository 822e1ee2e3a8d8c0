/*
 * Splits a storage path into bucket and object name and writes both into StringRef holders
 * supplied by the caller.
 */
package CalreRa;

final class RemotePaths{

    /**
     * The first part of the path is the bucket, the rest the object's name: "/docs/a/b.txt" gives
     * docs and a/b.txt, "docs" gives docs and an empty name.
     */
    public static void split(String path,StringRef bucket,StringRef name,boolean stripLeadingSlash){
        // Without stripping, "/docs/a" gives an empty bucket and the name "docs/a".
        String rest = (stripLeadingSlash && path.startsWith("/")) ? path.substring(1) : path;
        int i = rest.indexOf('/');
        bucket.set(i < 0 ? rest : rest.substring(0,i));
        name.set(i < 0 ? "" : rest.substring(i + 1));
    }
}
