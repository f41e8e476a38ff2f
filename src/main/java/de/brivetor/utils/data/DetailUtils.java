package de.brivetor.utils.data;

/**
 * Handling for descriptor flags of path objects (SORD, LPATH), document masks and workflows.
 */
public class DetailUtils {
    /**
     * CRYPTDOC1-4 hold the encryption set minus one as a four-bit number in bits 12-15. They are
     * only read when MFG_CRYPTDOC is also set.
     */
    private static final int MFG_CRYPTDOC1  = 0x1000;
    private static final int MFG_CRYPTDOC2  = 0x2000;
    private static final int MFG_CRYPTDOC3  = 0x4000;
    private static final int MFG_CRYPTDOC4  = 0x8000;
    private static final int MFG_CREATE_INDEX_PATH = 0x100000;
    private static final int MFG_CREATE_INDEX_REFS_PATHS = 0x200000;
    private static final int MFG_VOLLTEXT  = 0x40;
    private static final int MFG_CRYPTDOC  = 0x100;
    private static final int MFG_DOCUMENT = 0x08;
    private static final int MFG_FOLDER = 0x00400000;
    private static final int MFG_RECHERCHE = 0x10;
    /**
     * Descriptor bits here run from 0x08 up to 0x2000000. The lowest three bits are reserved for
     * the sort order or archiving mode.
     */
    private static final int ARCREPL_ENABLED = 0x200;        // Marked for replication
    public static final int MFG_VOLLTEXT_DONE = 0x80;        // Fulltext done
    private static final int MFG_ISREPLROOT = 0x80000;       // Replication root
    private static final int MFG_HASLINK = 0x10000;          // Has one or more links
    /**
     * One bit serves both release and limited release, so isReleaseDocument and
     * isLimitedReleaseDocument always agree.
     */
    private static final int MFG_RELEASEDOCUMENT = 0x40000;  // Document is released
    /**
     * Archiving modes and sort orders are passed as offset codes (2000+n, 1000+n) but stored as n
     * in the low bits. Base plus 999 means none.
     */
    public static final int ARCMODE_TYPE_ID      = 2000;
    /**
     * Two bits give stored values 0-3, but only 2000-2002 count as valid modes.
     */
    private static final int ARCMODE_FLAG_MASK     = 0x03;
    public static final int ARCMODE_NONE        = ARCMODE_TYPE_ID + 999;
    public static final int SORTORDER_TYPE_ID   = 1000;
    /**
     * Three bits give stored values 0-7, but only 1000-1006 count as valid sort orders. This mask
     * overlaps ARCMODE_FLAG_MASK, so one flags value carries only one of the two.
     */
    private static final int SORTORDER_FLAG_MASK   = 0x07;
    public static final int SORTORDER_NONE      = SORTORDER_TYPE_ID + 999;
    public static final int MFG_INCOMPLETE      = 0x20000;    // External document (eg. WWW)
    public static final int MFG_HASLINK_PERMANENT=0x0800000; // Has one or more permanent links
    public static final int MFG_DOCUMENT_CONTAINER=0x1000000;// Has reference to ADK document container file
    /**
     * This bit belongs to workflow flags, a separate value from the descriptor flags; no MFG
     * constant here uses 0x0400.
     */
    public static final int WFG_HIDDEN = 0x0400;
    public static final int MFG_TRANSLATE_SORD_NAME = 0x2000000;

    /***********************************************************************/
// IDocUtils methods
    

    /**
     * Return descriptor flag for document creation.
     * @param fulltext Create a fulltext for document
     * @param archivingMode see ARCMODE_XXX definitions
     * @param sortOrder see SORD_SORTORDER_XXX definitions
     * @param encryptionSet 1-15 Set encryption set and enable encryption | 0 no encryption
     * @param documentMask Create a document mask
     * @param searchMask Create a browse reference for current path:DOC_CREATEMASK_PATH
     * @param folderMask Create a folder
     * @param createIndexPath Create an instance of ELOIndexServer user class
     * @param createIndexReferencesPaths Create an instance of ELOIndexServer user class
     * @param releaseDocument Document is released
     * @param documentContainer ADK document container file
     * @return descriptor flag
     */
    public static int  getDocMaskFlags(boolean fulltext,
            int     archivingMode, int     sortOrder, int     encryptionSet,
            boolean documentMask, boolean  searchMask,
            boolean folderMask, boolean createIndexPath, boolean createIndexReferencesPaths,
            boolean releaseDocument, boolean documentContainer, boolean translateSordName) {

        // Encryption, fulltext and sort or archiving bits come from getBasicFlags. The mask bits
        // are then ORed on top, so both parts end up in one value.
        int flags = getBasicFlags(fulltext,archivingMode,sortOrder,encryptionSet);
        return getDocMaskFlags(flags,documentMask,searchMask,folderMask,createIndexPath,createIndexReferencesPaths,releaseDocument,documentContainer, translateSordName);
    }
    /**
     * Return descriptor flag for document creation.
     * @param fulltext Create a fulltext for document
     * @param archivingMode see ARCMODE_XXX definitions
     * @param sortOrder see SORD_SORTORDER_XXX definitions
     * @param encryptionSet 1-15 Set encryption set and enable encryption | 0 no encryption
     * @param documentMask Create a document mask
     * @param searchMask Create a browse reference for current path:DOC_CREATEMASK_PATH
     * @param folderMask Create a folder
     * @param createIndexPath Create an instance of ELOIndexServer user class
     * @param createIndexReferencesPaths Create referencing path for ELOIndexServer implementation
     * @param releaseDocument Document is released
     * @param documentContainer ADK document container file
     * @return descriptor flag
     */
    public static int  getDocMaskFlags(boolean fulltext,
            int     archivingMode, int     sortOrder, int     encryptionSet,
            boolean documentMask, boolean  searchMask,
            boolean folderMask, boolean createIndexPath, boolean createIndexReferencesPaths,
            boolean releaseDocument, boolean documentContainer) {

        int flags = getBasicFlags(fulltext,archivingMode,sortOrder,encryptionSet);
        // translateSordName is left off in this overload.
        return getDocMaskFlags(flags,documentMask,searchMask,folderMask,createIndexPath,createIndexReferencesPaths,releaseDocument,documentContainer);
    }
   /**
   * Return descriptor flag for document creation.
   * @param fulltext        Create a fulltext for document
    * @param archivingMode see ARCMODE_XXX definitions
    * @param sortOrder see SORD_SORTORDER_XXX definitions
   * @param encryptionSet   1-15 Set encryption set and enable encryption | 0 no encryption
   * @param documentMask    Create a document mask
   * @param searchMask      Create a browse reference for current path:DOC_CREATEMASK_PATH
   * @param folderMask      Create a folder
   * @param createIndexPath Create an instance of ELOIndexServer user class
   * @param createIndexReferencesPaths Create referencing path for ELOIndexServer implementation
   * @param releaseDocument Document is released
   * @return descriptor flag
   */
    public static int  getDocMaskFlags(boolean fulltext,
            int     archivingMode, int     sortOrder, int     encryptionSet,
            boolean documentMask, boolean  searchMask,
            boolean folderMask, boolean createIndexPath, boolean createIndexReferencesPaths,
            boolean releaseDocument) {

        int flags = getBasicFlags(fulltext,archivingMode,sortOrder,encryptionSet);
        // documentContainer and translateSordName are left off.
        return getDocMaskFlags(flags,documentMask,searchMask,folderMask,createIndexPath,createIndexReferencesPaths,releaseDocument, false);
    }
    /**
    * Return descriptor flag for document creation.
    * @param fulltext        Create a fulltext for document
    * @param archivingMode   see ARCMODE_XXX definitions
    * @param sortOrder       see SORD_SORTORDER_XXX definitions
    * @param encryptionSet   1-15 Set encryption set and enable encryption | 0 no encryption
    * @param documentMask    Create a document mask
    * @param searchMask      Create a browse reference for current path:DOC_CREATEMASK_PATH
    * @param folderMask      Create a folder
    * @param createIndexPath Create an instance of ELOIndexServer user class
    * @param createIndexReferencesPaths Create referencing path for ELOIndexServer implementation
    * @return descriptor flag
    */
    public static int  getDocMaskFlags(boolean fulltext,
            int     archivingMode, int     sortOrder, int     encryptionSet,
            boolean documentMask, boolean  searchMask,
            boolean folderMask, boolean createIndexPath, boolean createIndexReferencesPaths) {


        // releaseDocument is passed as false; the overload it calls also leaves documentContainer
        // and translateSordName off.
        return getDocMaskFlags(fulltext,archivingMode,sortOrder,encryptionSet, documentMask, searchMask,
                folderMask, createIndexPath, createIndexReferencesPaths, false);
    }
/**
 * Return descriptor flag for document creation.
* @param flags          Default flags
* @param documentMask   Create a document mask
* @param searchMask    Create a browse reference for current path:DOC_CREATEMASK_PATH
* @param folderMask    Create a folder
* @param createIndexPath Create an instance of ELOIndexServer user class
* @param createIndexReferencesPaths Create referencing path for ELOIndexServer implementation
* @param releaseDocument Document is released
 * @param documentContainer ADK document container file
 * @return descriptor flag
 */
public static int  getDocMaskFlags(int flags, boolean documentMask,
        boolean searchMask,
        boolean folderMask,
        boolean createIndexPath,
        boolean createIndexReferencesPaths,
        boolean releaseDocument,
        boolean documentContainer,
        boolean translateSordName) {
    // This only ORs bits in. Bits already present in flags are never cleared, so passing false
    // keeps an existing flag.
    if (documentMask) {
        flags |= MFG_DOCUMENT;
    }
    if (searchMask){
        flags |= MFG_RECHERCHE;
    }
    if (folderMask){
        flags |= MFG_FOLDER;
    }
    if (createIndexPath){
        flags |= MFG_CREATE_INDEX_PATH;
    }
    if (createIndexReferencesPaths) {
        flags |= MFG_CREATE_INDEX_REFS_PATHS;
    }
    if (releaseDocument) {
        flags |= MFG_RELEASEDOCUMENT;
    }
    // Container and translate bits are the same ones getSordFlags sets, so mask and SORD flags
    // agree on them.
    if (documentContainer)
        flags |= MFG_DOCUMENT_CONTAINER;
    if (translateSordName)
        flags |= MFG_TRANSLATE_SORD_NAME;
    return flags;
}

    /**
    * Return descriptor flag for document creation.
    * @param flags          Default flags
    * @param documentMask   Create a document mask
    * @param searchMask    Create a browse reference for current path:DOC_CREATEMASK_PATH
    * @param folderMask    Create a folder
    * @param createIndexPath Create an instance of ELOIndexServer user class
    * @param createIndexReferencesPaths Create referencing path for ELOIndexServer implementation
    * @param releaseDocument Document is released
     * @param documentContainer     ADK document container file
    * @return descriptor flag
    */
    public static int  getDocMaskFlags(int flags, boolean documentMask,
            boolean searchMask,
            boolean folderMask,
            boolean createIndexPath,
            boolean createIndexReferencesPaths,
            boolean releaseDocument,
            boolean documentContainer) {
        // translateSordName is passed as false.
        return getDocMaskFlags(flags, documentMask, searchMask, folderMask,
                createIndexPath, createIndexReferencesPaths, releaseDocument, documentContainer, false);
    }

    /**
    * Return descriptor flag for document creation.
    * @param flags          Default flags
    * @param documentMask   Create a document mask
    * @param searchMask    Create a browse reference for current path:DOC_CREATEMASK_PATH
    * @param folderMask    Create a folder
    * @param createIndexPath Create an instance of ELOIndexServer user class
    * @param createIndexReferencesPaths Create referencing path for ELOIndexServer implementation
    * @param releaseDocument Document is released
    * @return descriptor flag
    */
    public static int  getDocMaskFlags(int flags, boolean documentMask,
            boolean searchMask,
            boolean folderMask,
            boolean createIndexPath,
            boolean createIndexReferencesPaths,
            boolean releaseDocument) {
        // documentContainer and translateSordName are passed as false.
        return getDocMaskFlags(flags, documentMask, searchMask, folderMask,
                createIndexPath, createIndexReferencesPaths, releaseDocument, false, false);
    }

   /**
    * Return descriptor flag for document creation.
    * @param flags          Default flags
    * @param documentMask   Create a document mask
    * @param searchMask    Create a browse reference for current path:DOC_CREATEMASK_PATH
    * @param folderMask    Create a folder
    * @param createIndexPath Create an instance of ELOIndexServer user class
    * @param createIndexReferencesPaths Create referencing path for ELOIndexServer implementation
    * @return descriptor flag
    */
    public static int  getDocMaskFlags(int flags, boolean documentMask,
            boolean searchMask,
            boolean folderMask,
            boolean createIndexPath,
            boolean createIndexReferencesPaths) {
        // releaseDocument, documentContainer and translateSordName are passed as false.
        return getDocMaskFlags(flags, documentMask, searchMask, folderMask, createIndexPath, createIndexReferencesPaths, false);
    }


   /**
   * Determine the document mask flag()
   * @param flags          Default flags
   * @return               True flag is set.
   */
   public static boolean  isDocumentMask(int flags) {
       // Each isX test looks at one bit only; sort order, archiving and encryption bits do not
       // affect the result.
       return getbit(MFG_DOCUMENT, flags);
   }
    /**
     * Determine the browse mask (document reference)
    * @param flags           Default flags
    * @return                True flag is set.
    */
   public static boolean  isSearchMask(int flags) {
      return getbit(MFG_RECHERCHE, flags);
   }
   /**
    * Determine the folder mask.
    * @param flags          Default flags
    * @return               True flag is set.
    */
   public static boolean  isFolderMask(int flags) {
        return getbit(MFG_FOLDER, flags);
   }
   /**
    * Determine the CreateElmsUserIndex flag.
    * @param flags           Default flags
    * @return                True flag is set.
    */
    public static boolean  isCreateIndexPath(int flags) {
        return getbit(MFG_CREATE_INDEX_PATH,flags);
    }
    /**
     * Determine the CreateElmsUserIndexRefs flag.
    * @param flags           Default flags
    * @return                True flag is set.
    */
   public static boolean  isCreateIndexReferencesPaths(int flags) {
      return getbit(MFG_CREATE_INDEX_REFS_PATHS,flags);
   }

    /***********************************************************************/
    // ISordUtils methods
/**
 * Return descriptor flag for document (SORD) creation.
 * @param fulltext        Create a fulltext for document
 * @param archivingMode see ARCMODE_XXX definitions
 * @param sortOrder see SORD_SORTORDER_XXX definitions
 * @param encryptionSet   1-15 Set encryption set and enable encryption | 0 no encryption
 * @param fulltextDone    Fullext done
 * @param arcrepl         Marked for replication
 * @param repl_root       Replication root
 * @param linked          Has one or more links
 * @param incomplete      Document shouldn't occur in links
 * @param releaseDocument Document is released (limited)
 * @param linkedPermanent Has one or more permanent links
 * @param documentContainer ADK document container file
 * @return                descriptor flag
 */
public static int  getSordFlags(boolean fulltext,
        int     archivingMode, int     sortOrder, int     encryptionSet,
        boolean fulltextDone, boolean arcrepl,
        boolean repl_root, boolean linked,
        boolean incomplete,
        boolean releaseDocument,
        boolean linkedPermanent,
        boolean documentContainer,
        boolean translateSordName) {

    // Same layering as for masks: basic bits first, then the SORD state bits ORed on top.
    int flags = getBasicFlags(fulltext,archivingMode,sortOrder,encryptionSet);
    return getSordFlags(flags,fulltextDone,arcrepl,repl_root,linked,incomplete,releaseDocument, linkedPermanent, documentContainer, translateSordName);
}

   /**
   * Return descriptor flag for document (SORD) creation.
    * @param fulltext Create a fulltext for document
   * @param archivingMode see ARCMODE_XXX definitions
    * @param sortOrder see SORD_SORTORDER_XXX definitions
   * @param encryptionSet        1-15 Set encryption set and enable encryption | 0 no encryption
   * @param fulltextDone    Fullext done
   * @param arcrepl       Marked for replication
   * @param repl_root       Replication root
   * @param linked          Has one or more links
   * @param incomplete      Document shouldn't occur in links
   * @param releaseDocument Document is released (limited)
   * @param linkedPermanent Has one or more permanent links
   * @param documentContainer ADK document container file
    * @return                descriptor flag
   */
   public static int  getSordFlags(boolean fulltext,
      int     archivingMode, int     sortOrder, int     encryptionSet,
      boolean fulltextDone, boolean arcrepl,
      boolean repl_root, boolean linked,
      boolean incomplete,
      boolean releaseDocument,
      boolean linkedPermanent,
      boolean documentContainer) {
     int flags = getBasicFlags(fulltext,archivingMode,sortOrder,encryptionSet);
     // translateSordName is left off.
     return getSordFlags(flags,fulltextDone,arcrepl,repl_root,linked,incomplete,releaseDocument, linkedPermanent, documentContainer, false);
   }

   /**
   * Return descriptor flag for document (SORD) creation.
    * @param fulltext Create a fulltext for document
   * @param archivingMode see ARCMODE_XXX definitions
    * @param sortOrder see SORD_SORTORDER_XXX definitions
   * @param encryptionSet        1-15 Set encryption set and enable encryption | 0 no encryption
   * @param fulltextDone    Fullext done
   * @param arcrepl       Marked for replication
   * @param repl_root       Replication root
   * @param linked          Has one or more links
   * @param incomplete      Document shouldn't occur in links
   * @param releaseDocument Document is released (limited)
   * @param linkedPermanent Has one or more permanent links
    * @return                descriptor flag
   */
    public static int  getSordFlags(boolean fulltext,
            int     archivingMode, int     sortOrder, int     encryptionSet,
            boolean fulltextDone, boolean arcrepl,
            boolean repl_root, boolean linked,
            boolean incomplete,
            boolean releaseDocument,
            boolean linkedPermanent) {
        int flags = getBasicFlags(fulltext, archivingMode, sortOrder, encryptionSet);
        // documentContainer and translateSordName are left off.
        return getSordFlags(flags, fulltextDone, arcrepl, repl_root, linked, incomplete, releaseDocument, linkedPermanent, false, false);
    }

    /**
     * Return descriptor flag for document (SORD) creation.
     *
     * @param fulltext          Create a fulltext for document
     * @param archivingMode     see ARCMODE_XXX definitions
     * @param sortOrder         see SORD_SORTORDER_XXX definitions
     * @param encryptionSet     1-15 Set encryption set and enable encryption | 0 no encryption
     * @param fulltextDone      Fullext done
     * @param arcrepl           Marked for replication
     * @param repl_root         Replication root
     * @param linked            Has one or more links
     * @param incomplete        Document shouldn't occur in links
     * @param releaseDocument   Document is released (limited)
     * @return descriptor flag
     */
    public static int getSordFlags(boolean fulltext,
            int     archivingMode, int     sortOrder, int     encryptionSet,
            boolean fulltextDone, boolean arcrepl,
            boolean repl_root, boolean linked,
            boolean incomplete,
            boolean releaseDocument) {
        int flags = getBasicFlags(fulltext, archivingMode, sortOrder, encryptionSet);
        // Permanent link, container and translate flags are left off.
        return getSordFlags(flags, fulltextDone, arcrepl, repl_root, linked, incomplete, releaseDocument, false, false, false);
    }

    /**
     * Return descriptor flag for document (SORD) creation.
     *
     * @param fulltext          Create a fulltext for document
     * @param archivingMode     see ARCMODE_XXX definitions
     * @param sortOrder         see SORD_SORTORDER_XXX definitions
     * @param encryptionSet     1-15 Set encryption set and enable encryption | 0 no encryption
     * @param fulltextDone      Fullext done
     * @param arcrepl           Marked for replication
     * @param repl_root         Replication root
     * @param linked            Has one or more links
     * @param incomplete        Document shouldn't occur in links
     * @return descriptor flag
     */
    public static int getSordFlags(boolean fulltext,
            int     archivingMode, int     sortOrder, int     encryptionSet,
            boolean fulltextDone, boolean arcrepl,
            boolean repl_root, boolean linked,
            boolean incomplete) {
        // releaseDocument is passed as false; the overload it calls leaves the later flags off
        // too.
        return getSordFlags(fulltext, archivingMode,  sortOrder,  encryptionSet,
                fulltextDone,  arcrepl, repl_root,  linked,  incomplete, false);
    }

    /**
     * Return descriptor flag for document (SORD) creation.
     *
     * @param flags            Default flags
     * @param fulltextDone     Fullext done
     * @param arcrepl          Marked for replication
     * @param repl_root        Replication root
     * @param linked           Has one or more links
     * @param incomplete       Document shouldn't occur in links
     * @param releaseDocument  Document and its links are released
     * @param linkedPermanent  Has one or more permanent links
     * @param documentContainer ADK file container
     * @return descriptor flag
     */
    public static int getSordFlags(int flags,
            boolean fulltextDone, boolean arcrepl,
            boolean repl_root, boolean linked,
            boolean incomplete,
            boolean releaseDocument,
            boolean linkedPermanent,
            boolean documentContainer,
            boolean translateSordName) {
        // This only sets bits and never clears ones already present in flags.
        if (fulltextDone) {
            flags |= MFG_VOLLTEXT_DONE;
        }
        if (arcrepl){
            flags |= ARCREPL_ENABLED;
        }
        if (repl_root){
            flags |= MFG_ISREPLROOT;
        }
        if (linked) {
            flags |= MFG_HASLINK;
        }
        if (incomplete){
            flags |= MFG_INCOMPLETE;
        }
        if (releaseDocument){
            flags |= MFG_RELEASEDOCUMENT;
        }
        if (linkedPermanent) {
            flags |= MFG_HASLINK_PERMANENT;
        }
        if (documentContainer) {
            flags |= MFG_DOCUMENT_CONTAINER;
        }
        if (translateSordName) {
            flags |= MFG_TRANSLATE_SORD_NAME;
        }
        return flags;
    }

    /**
    * Return descriptor flag for document (SORD) creation.
    *
    * @param flags          Default flags
    * @param fulltextDone    Fullext done
    * @param arcrepl       Marked for replication
    * @param repl_root       Replication root
    * @param linked          Has one or more links
    * @param incomplete      Document shouldn't occur in links
    * @return                descriptor flag
    */
    public static int  getSordFlags(int flags,
       boolean fulltextDone, boolean arcrepl,
       boolean repl_root, boolean linked,
       boolean incomplete) {
        // Release, permanent link, container and translate flags are passed as false.
        return getSordFlags(flags, fulltextDone, arcrepl, repl_root, linked, incomplete, false, false, false, false);
    }
      /**
      * Determine the SORD fulltext ready flag
      *
      * @param flags           Default flags
      * @return                True flag is set.
      */
      public static boolean  isFulltextDone(int flags) {
          return getbit(MFG_VOLLTEXT_DONE, flags);
      }
      /**
      * Determine the replication enabled flag
      * @param flags           Default flags
      * @return                True flag is set.
      */
      public static boolean isArcReplEnabled(int flags) {
         return getbit(ARCREPL_ENABLED, flags);
      }
      /**
      * Determine the replication root flag
      * @param flags           Default flags
      * @return                True flag is set.
      */
      public static boolean  isReplRoot(int flags) {
          return getbit(MFG_ISREPLROOT, flags);
      }
    /**
      * Determine the hard link flag
      * @param flags           Default flags
      * @return                True flag is set.
      */
      public static boolean isLinked(int flags) {
          return getbit(MFG_HASLINK, flags);
      }
    /**
      * Determine the permanent link flag
      * @param flags           Default flags
      * @return                True flag is set.
    */
    public static boolean  isLinkedPermanent(int flags) {
        return getbit(MFG_HASLINK_PERMANENT, flags);
    }
    /**
      * Determine the circular link / incomplete flag
      * @param flags           Default flags
      * @return                True flag is set.
    */
    public static boolean isIncomplete( int flags) {
        return getbit(MFG_INCOMPLETE, flags);
    }
    /***********************************************************************/
    // GunspareUtils methods
    /**
    * Get the encryption set.
    * @param flags              Default flags
    * @return                   Encryption set starting at 1. Flag is cleared 0
   */
   public static int  getEncryptionSet(int flags) {

      // Without MFG_CRYPTDOC the four set bits are ignored, and 0 means unencrypted.
      if ( !getbit(MFG_CRYPTDOC,flags) ){
         return 0;
      }
      int es = 0;
      if( getbit(MFG_CRYPTDOC1,flags)){
          es|= 0x01;
      }
      if ( getbit(MFG_CRYPTDOC2,flags)){
          es |= 0x02;
      }
      if ( getbit(MFG_CRYPTDOC3,flags)){
          es |= 0x04;
      }
      if ( getbit(MFG_CRYPTDOC4,flags)){
          es |= 0x08;
      }
        // The stored value is the set minus one. Example: CRYPTDOC1|CRYPTDOC3 (0x5000) gives es 5
        // and returns 6.
        return ++es;
   }
   /**
    * Determine the fulltext flag
    * @param flags           Default flags
    * @return                True flag is set.
    */
    public static boolean isFulltext(int flags) {
       return getbit(MFG_VOLLTEXT,flags);
    }

   /**
    * Return flags are set for encryption.
    * Range is from 1 - 15.
    * @param fulltext Create a fulltext for document
    * @param archivingMode see ARCMODE_XXX definitions
    * @param sortOrder sort order
    * @param encryptionSet        1 - 15 - Encryption Set (1 is 1. encryption set ...)
    * @return               default flags
    */
    public static int  getBasicFlags(boolean fulltext,
            int    archivingMode, int   sortOrder,
            int    encryptionSet) {
        int flags = 0;
        if (fulltext)  // Create fullext
           flags |=MFG_VOLLTEXT;
        // The sort order takes precedence. The archiving mode is only stored when sortOrder is
        // SORTORDER_NONE, because both use the low bits.
        if (sortOrder==SORTORDER_NONE){
            flags |= getArchivingModeFlag(archivingMode);
        }else {
            flags |= getSortOrderFlag(sortOrder);
        }
        // Do encryption if encryption set is set
        --encryptionSet;
        // Sets are stored zero-based. Example: set 6 becomes 5 (binary 0101), giving
        // MFG_CRYPTDOC|CRYPTDOC1|CRYPTDOC3 = 0x5100. Zero or negative leaves encryption off. Only
        // the low four bits of set minus one are kept, so 17 reads back as 1.
        if ( encryptionSet >=0 ) {
            flags |= MFG_CRYPTDOC;
            if ( (encryptionSet & 0x01)!=0 ){
                flags |= MFG_CRYPTDOC1;
            } // First flag
            if (  (encryptionSet & 0x02)!=0 ){
                flags |= MFG_CRYPTDOC2;
            } // Second flag
            if (  (encryptionSet & 0x04)!=0 ){
                flags |= MFG_CRYPTDOC3;
            } // Third flag
            if (  (encryptionSet & 0x08)!=0 ){
                flags |= MFG_CRYPTDOC4;
            } // Fourth flag
        }
        return flags;
    }

    /**
    * Determine flag is set.
    * @param flag           Flag to test
    * @param flags           Gunspare flags
    * @return                True flag is set.
    */
    private static boolean  getbit(int flag, int flags) {
    // True if any bit of flag is present in flags; every caller passes a single-bit constant.
    return  (flags & flag) != 0;
    }

    // Methods for arvhingMode and sortOrder
/**
 * Return the bit flag (for storage) of a archiving flag
 * @param archivingMode    see ARCMODE_XXX definitions
 * @return                Return the flag
 */
public static int  getArchivingModeFlag(int archivingMode) {
    // Example: mode 2002 gives 2. ARCMODE_NONE gives 0, which getArchivingMode reads back as 2000.
    // Out-of-range input is masked, so 2005 gives 1.
    return (archivingMode==ARCMODE_NONE) ? 0 :
        ((archivingMode-ARCMODE_TYPE_ID) & ARCMODE_FLAG_MASK);
}
/**
 * Return the archiving mode (out of the bit flag)
 * @param flags        Document descriptor flags
 * @return             Returns archiving flag.
 */
public static int  getArchivingMode(int flags) {
    // Reads the low two bits whether or not a sort order was stored there instead. A stored 3
    // gives 2003, which is not valid and becomes ARCMODE_NONE.
    int nArchivingMode = (flags & ARCMODE_FLAG_MASK) + ARCMODE_TYPE_ID;
    if (!isArchivingModeValid(nArchivingMode)){
        nArchivingMode = ARCMODE_NONE;
    }
    return nArchivingMode;
}
/**
  * Validate a archiving mode.
  * @param nArchivingMode       Archiving mode
  * @return                Return TRUE if archiving mode is valid.
  */
 public static boolean  isArchivingModeValid(int nArchivingMode) {
    // Valid values are ARCMODE_NONE or 2000-2002.
    return (nArchivingMode==ARCMODE_NONE) ||
            ((nArchivingMode>=ARCMODE_TYPE_ID) && (nArchivingMode<=ARCMODE_TYPE_ID+2)) ;
 }

/**
 * Return the bit flag (for storage) of a sort order
 * @param sortOrder    see SORD_SORTORDER_XXX definitions
 * @return                Return the flag
 */
public static int  getSortOrderFlag(int sortOrder) {
    // Example: 1003 gives 3. SORTORDER_NONE gives 0, which getSortOrder reads back as 1000. Only
    // the low three bits of the offset survive, so 1009 gives 1.
    return (sortOrder==SORTORDER_NONE) ? 0 :
        ((sortOrder-SORTORDER_TYPE_ID) & SORTORDER_FLAG_MASK);
}
/**
 * Return the sort order (out of the bit flag)
 * @param flags           Document descriptor flags
 * @return                Returns sort oder.
 */
public static int  getSortOrder(int flags) {
    // The low three bits give 1000-1007; 1007 falls outside the valid range and becomes
    // SORTORDER_NONE.
    int nSortOrder = (flags & SORTORDER_FLAG_MASK) + SORTORDER_TYPE_ID;
    if (!isSordOrderValid(nSortOrder)){
        nSortOrder = SORTORDER_NONE;
    }
    return nSortOrder;
}
/**
  * Validate a sort order.
  * @param sordOrder     Sord order
  * @return                Return TRUE if sord order is valid.
  */
 public static boolean  isSordOrderValid(int sordOrder) {
    // Valid values are SORTORDER_NONE or 1000-1006.
    return (sordOrder==SORTORDER_NONE) ||
            ((sordOrder>=SORTORDER_TYPE_ID) && (sordOrder<=SORTORDER_TYPE_ID+6)) ;
 }


    /***********************************************************************/
// IPathUtils methods

/**
 * Determine the release document flag.
 * @param flags           Default flags
 * @return                True flag is set.
 */
public static boolean  isReleaseDocument(int flags) {
    return getbit(MFG_RELEASEDOCUMENT, flags);
}
/**
 * Determine the limited release document flag. (Same value as MFG_RELEASEDOCUMENT).
 * @param flags           Default flags
 * @return                True flag is set.
 */
public static boolean  isLimitedReleaseDocument(int flags) {
    return getbit(MFG_RELEASEDOCUMENT, flags);
}
/**
 * Determine the document container flag.
 * @param flags           Default flags
 * @return                True flag is set.
 */
public static boolean  isDocumentContainer(int flags) {
    return getbit(MFG_DOCUMENT_CONTAINER, flags);
}

/***********************************************************************/
// Workflow methods
public static int getWorkFlowFlags( boolean hidden) {
    // Hidden is the only workflow flag built here; false gives 0.
    int nFlags = 0;
    if ( hidden ) {
        nFlags |= WFG_HIDDEN;
    }
    return nFlags;
}

public static boolean isHiddenWorkflow( int nFlags) {
    return getbit(WFG_HIDDEN, nFlags);
}

public static boolean isTranslateSordName( int nFlags) {
    return getbit(MFG_TRANSLATE_SORD_NAME, nFlags);
}
}
