/*
 * Maps file-system style operations onto bucket and object calls of the inherited object storage
 * client. Each operation splits its remote path with RemotePaths.split into a leading part and a
 * trailing name. The leading part becomes the current bucket through setBucket, and the name is
 * used as the object key. Folders are objects whose keys end in a slash. Listing settings are held
 * on the shared client: prefix, delimiter, marker and recursion. They are reset after a tree
 * deletion.
 */
package CalreRa;

class LinodeFileSystem extends ObjectStorageClient{

    private ClientSession session;

    public LinodeFileSystem(Object dialog, Object handle, ClientSession session){
        super(dialog, handle);
        this.session = session;
    }

    /**
     * Any DriverException from getObjectInfo is taken to mean the object does not exist.
     */
    private boolean exists(String path){
        try{
            getObjectInfo(path);
            return true;
        }
        catch(DriverException ex){
            return false;
        }
    }

    /**
     * Throws error 604 when the bucket part is empty. Otherwise it selects that bucket for the
     * calls that follow, so it must run before any object call.
     */
    private void requireRemotePath(StringRef parsedPath){
        if(parsedPath.length() == 0){
            throw new DriverException(604,"RemotePath must be specified.");
        }
        else{
            setBucket(parsedPath.value());
        }
    }

    /**
     * Deletes a single object. The part before the name picks the bucket, and the name is the key.
     */
    public void removeFile(String filePath){
        StringRef path = new StringRef();
        StringRef fileName = new StringRef();
        RemotePaths.split(filePath,path,fileName,true);
        requireRemotePath(path);
        deleteObject(fileName.value());
    }

    /**
     * Deletes the folder named by the trailing part, inside the bucket named by the leading part.
     */
    public void removeDirectory(String directoryPath){
        StringRef path = new StringRef();
        StringRef directoryName = new StringRef();
        RemotePaths.split(directoryPath,path,directoryName,true);
        requireRemotePath(path);
        deleteFolder(directoryName.value());
    }

    /**
     * With no bucket part, everything is cleared through deleteAll. With one, objects are listed
     * and deleted page by page. When a name is given, the listing is limited to that name as a
     * folder prefix. When includeBucket is false, the listing uses a slash delimiter.
     */
    public void deleteTree(String remotePath,boolean includeBucket){
        StringRef path = new StringRef();
        StringRef fileName = new StringRef();
        RemotePaths.split(remotePath,path,fileName,true);

        if(path.length() == 0){
            deleteAll();
        }
        else{
            setBucket(path.value());
            if(!includeBucket){
                setDelimiter("/");
            }
            if(fileName.length() > 0){
                // The name is treated as a folder, so a slash is appended: docs becomes the prefix
                // docs/, which stops docsX from matching as well.
                if(!fileName.endsWith("/")){
                    fileName.append("/");
                }
                setPrefix(fileName.value());
                setRecursive(true);
            }
            try{
                // Listing repeats while a next marker remains, and each page's objects are deleted.
                do{
                    listObjects();
                    // getObjects() is read again on every pass, so it holds the page most recently
                    // fetched by listObjects.
                    for(int i=0;i < getObjects().size(); i++){
                        deleteObject(getObjects().get(i).getName());
                    }
                }
                while(lengthOf(getNextMarker()) > 0);
            }
            finally{
                // The finally block restores the listing settings even when a delete throws. This
                // keeps later listObjects calls on the shared client from carrying this prefix,
                // delimiter, marker or recursion.
                setDelimiter("");
                setPrefix("");
                setMarker("");
                setRecursive(false);
            }
        }
    }

    /**
     * An empty name creates the bucket itself. Otherwise a folder object is created with a
     * trailing slash, so logs becomes logs/.
     */
    public void createDirectory(String path){
        StringRef remotePath = new StringRef();
        StringRef fileName = new StringRef();
        RemotePaths.split(path,remotePath,fileName,true);
        requireRemotePath(remotePath);
        if(fileName.length() == 0){
            createBucket();
        }
        else{
            if(!fileName.endsWith("/")){
                fileName.append("/");
            }
            createObject(fileName.value());
        }

    }

    public void deleteContents(String path){
        StringRef remotePath = new StringRef();
        StringRef fileName = new StringRef();
        RemotePaths.split(path,remotePath,fileName,true);
        requireRemotePath(remotePath);
        // With no name, this deletes every object returned by one listObjects call and then
        // deletes the bucket.
        if(fileName.length() == 0){
            listObjects();
            for(int i=0;i < getObjects().size(); i++){
                deleteObject(getObjects().get(i).getName());
            }
            deleteBucket();
        }
        else{
            // With a name, only the key name/ is passed to deleteObject.
            if(!fileName.endsWith("/")){
                fileName.append("/");
            }
            deleteObject(fileName.value());
        }
    }

    /**
     * Always throws DriverException 601. moveObject is reached through moveFile instead.
     */
    public void renameFile(String oldPath,String newPath){
        throw new DriverException(601,"RenameFile is not supported for Linode.");
    }

    public void uploadFile(String filePath,boolean overwrite){
        StringRef remotePath = new StringRef();
        StringRef fileName = new StringRef();
        RemotePaths.split(filePath,remotePath,fileName,true);
        requireRemotePath(remotePath);
        // The existence check runs only when overwrite is false, and it runs after
        // requireRemotePath has selected the bucket. If the key is found, error 608 is thrown
        // before createObject.
        if(!overwrite){
            if(exists(fileName.value())){
                throw new DriverException(608,"Item with the same name already exists.");
            }
        }
        createObject(fileName.value());
    }

    /**
     * Both paths must have a bucket part. The old path's bucket is selected last, so it stays
     * current. The target bucket and name are passed to moveObject explicitly.
     */
    public void moveFile(String oldPath,String newPath){
        StringRef oldParsedPath = new StringRef();
        StringRef oldFileName = new StringRef();
        StringRef newParsedPath = new StringRef();
        StringRef newFileName = new StringRef();
        RemotePaths.split(oldPath,oldParsedPath,oldFileName,true);
        RemotePaths.split(newPath,newParsedPath,newFileName,true);
        requireRemotePath(newParsedPath);
        requireRemotePath(oldParsedPath);
        moveObject(oldFileName.value(),newParsedPath.value(),newFileName.value());
    }

}
