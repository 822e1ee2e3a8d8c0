/*
 * Wraps an S3Client for bucket and object requests, with the endpoint, keys, selected bucket and
 * listing state held in fields that the calls read. The client is built on first use and dropped
 * whenever the endpoint or a key changes, and every request runs through call, which turns SDK
 * errors into DriverException. Listing is paged: listObjects reads marker and leaves the next one
 * there, and the delete helpers reuse it by switching prefix and recursion for the length of the
 * loop. Set the bucket before any bucket or object call.
 */
package CalreRa;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.core.exception.SdkException;
import software.amazon.awssdk.core.exception.SdkServiceException;
import software.amazon.awssdk.core.sync.RequestBody;
import software.amazon.awssdk.core.checksums.RequestChecksumCalculation;
import software.amazon.awssdk.http.urlconnection.UrlConnectionHttpClient;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.model.Bucket;
import software.amazon.awssdk.services.s3.model.ListObjectsResponse;
import software.amazon.awssdk.services.s3.model.S3Object;

/**
 * A client of an S3-compatible object storage service, through the AWS SDK with path-style
 * requests. The endpoint and keys are settings; none are built in.
 */
class ObjectStorageClient{

    protected final Object dialog;
    protected final Object handle;

    /**
     * Must be set before the first request, since the client is built from them.
     */
    private String endpoint;
    private String accessKey;
    private String secretKey;
    private String localFile;
    private S3Client client;

    /**
     * An empty delimiter or marker is sent to the service as none.
     */
    private String bucket = "";
    private String prefix = "";
    private String delimiter = "";
    private String marker = "";
    private String nextMarker = "";
    private boolean recursive;
    private final List<StorageObject> objects = new ArrayList<StorageObject>();

    public ObjectStorageClient(Object dialog,Object handle){
        this.dialog = dialog;
        this.handle = handle;
    }

    public void setEndpoint(String endpoint){
        this.endpoint = endpoint;
        // Dropping the client makes the next request build one with the new setting.
        client = null;
    }

    public void setAccessKey(String accessKey){
        this.accessKey = accessKey;
        client = null;
    }

    public void setSecretKey(String secretKey){
        this.secretKey = secretKey;
        client = null;
    }

    /**
     * The local file that createObject uploads; with none, objects are created empty.
     */
    public void setLocalFile(String localFile){
        this.localFile = localFile;
    }

    public void setBucket(String bucket){
        this.bucket = bucket;
    }

    public void setPrefix(String prefix){
        this.prefix = prefix;
    }

    public void setDelimiter(String delimiter){
        this.delimiter = delimiter;
    }

    public void setMarker(String marker){
        this.marker = marker;
    }

    /**
     * Recursive lists ignore the delimiter.
     */
    public void setRecursive(boolean recursive){
        this.recursive = recursive;
    }

    public String getNextMarker(){
        return nextMarker;
    }

    public List<StorageObject> getObjects(){
        return objects;
    }

    /**
     * Null counts as length 0.
     */
    public int lengthOf(String s){
        return s == null ? 0 : s.length();
    }

    private S3Client client(){
        if(client == null){
            // Path-style puts the bucket in the URL path instead of the host name; checksums are
            // computed only when an operation requires one.
            client = S3Client.builder()
                    .endpointOverride(URI.create(endpoint))
                    .forcePathStyle(true)
                    .region(Region.US_EAST_1)
                    .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create(accessKey,secretKey)))
                    .requestChecksumCalculation(RequestChecksumCalculation.WHEN_REQUIRED)
                    .httpClientBuilder(UrlConnectionHttpClient.builder())
                    .build();
        }
        return client;
    }

    /**
     * Service errors become DriverException, with the HTTP status as the code.
     */
    private <T> T call(Supplier<T> request){
        try{
            return request.get();
        }
        catch(SdkServiceException ex){
            throw new DriverException(ex.statusCode(),ex.getMessage());
        }
        catch(SdkException ex){
            // Failures with no service answer, such as a refused connection, get code -1.
            throw new DriverException(-1,ex.getMessage());
        }
    }

    public void createBucket(){
        call(() -> client().createBucket(b -> b.bucket(bucket)));
    }

    public void deleteBucket(){
        call(() -> client().deleteBucket(b -> b.bucket(bucket)));
    }

    public void createObject(String name){
        // With a local file set its content is uploaded, else the object is empty.
        RequestBody body = localFile == null ? RequestBody.empty() : RequestBody.fromFile(Paths.get(localFile));
        call(() -> client().putObject(b -> b.bucket(bucket).key(name),body));
    }

    public void deleteObject(String name){
        call(() -> client().deleteObject(b -> b.bucket(bucket).key(name)));
    }

    /**
     * Throws DriverException when the object is absent.
     */
    public StorageObject getObjectInfo(String name){
        // The response is not kept; the StorageObject carries only the name.
        call(() -> client().headObject(b -> b.bucket(bucket).key(name)));
        return new StorageObject(name);
    }

    /**
     * Copies the object of the selected bucket, then deletes it.
     */
    public void moveObject(String name,String newBucket,String newName){
        call(() -> client().copyObject(b -> b.sourceBucket(bucket).sourceKey(name).destinationBucket(newBucket).destinationKey(newName)));
        // Runs only after the copy succeeded, since a failed copy throws; the delete is from the
        // selected bucket.
        deleteObject(name);
    }

    /**
     * Lists one page from the marker into getObjects() and moves the marker on; the next marker is
     * empty when the list is done.
     */
    public void listObjects(){
        ListObjectsResponse page = call(() -> client().listObjects(b -> b.bucket(bucket).prefix(prefix)
                .delimiter(recursive || delimiter.isEmpty() ? null : delimiter).marker(marker.isEmpty() ? null : marker)));
        objects.clear();
        for(S3Object o : page.contents()){
            objects.add(new StorageObject(o.key()));
        }
        nextMarker = "";
        // isTruncated may be null, which counts as the last page.
        if(Boolean.TRUE.equals(page.isTruncated())){
            // Without a next marker from the service the last key listed is used: keys "a" and "b"
            // on a truncated page give "b".
            nextMarker = page.nextMarker() != null ? page.nextMarker() : objects.get(objects.size() - 1).getName();
        }
        // Kept in marker so the next call fetches the following page.
        marker = nextMarker;
    }

    /**
     * Deletes every object under the prefix, page by page, from the selected bucket.
     */
    private void deleteUnder(String under){
        String oldPrefix = prefix;
        boolean oldRecursive = recursive;
        // Recursive so keys in every sub-folder are listed, and the marker restarts at the
        // beginning.
        setPrefix(under);
        setRecursive(true);
        setMarker("");
        try{
            do{
                listObjects();
                for(StorageObject o : objects){
                    deleteObject(o.getName());
                }
            }
            while(nextMarker.length() > 0);
        }
        finally{
            // Prefix and recursion come back even when a delete throws; the marker is left as the
            // listing last set it.
            setPrefix(oldPrefix);
            setRecursive(oldRecursive);
        }
    }

    /**
     * Deletes the objects under name and "/", the folder's own object among them.
     */
    public void deleteFolder(String name){
        // The slash keeps siblings out: "docs" deletes under "docs/" but not "docs2/x".
        deleteUnder(name.endsWith("/") ? name : name + "/");
    }

    /**
     * Deletes every bucket with its objects.
     */
    public void deleteAll(){
        for(Bucket b : call(() -> client().listBuckets()).buckets()){
            // Each bucket becomes the selected one, is emptied with an empty prefix, then deleted;
            // the last one stays selected afterwards.
            setBucket(b.name());
            deleteUnder("");
            deleteBucket();
        }
    }
}
