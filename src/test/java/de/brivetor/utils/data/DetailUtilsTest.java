/*
 * Checks that the flag words built by DetailUtils decode back through its predicates and getters.
 * Document-mask and sord flags round-trip every boolean together with the encryption set, the sort
 * order and the archiving mode. Basic flags pack the sort order or the archiving mode into the low
 * bits, with the encryption set stored one lower above them.
 */
package de.brivetor.utils.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DetailUtilsTest {

    @Test
    public void maskFlagsDecodeBack() {
        // The first argument and all eight trailing booleans are true, so every predicate below
        // must read back true; sort order 1003 and encryption set 0 come back unchanged.
        int flags = DetailUtils.getDocMaskFlags(true, DetailUtils.ARCMODE_NONE, 1003, 0,
                true, true, true, true, true, true, true, true);
        assertTrue(DetailUtils.isFulltext(flags));
        assertTrue(DetailUtils.isDocumentMask(flags));
        assertTrue(DetailUtils.isSearchMask(flags));
        assertTrue(DetailUtils.isFolderMask(flags));
        assertTrue(DetailUtils.isCreateIndexPath(flags));
        assertTrue(DetailUtils.isCreateIndexReferencesPaths(flags));
        assertTrue(DetailUtils.isReleaseDocument(flags));
        assertTrue(DetailUtils.isDocumentContainer(flags));
        assertTrue(DetailUtils.isTranslateSordName(flags));
        assertEquals(1003, DetailUtils.getSortOrder(flags));
        assertEquals(0, DetailUtils.getEncryptionSet(flags));

        // The five-boolean overload with only its first boolean true: the document-mask bit is
        // set, while the search and release bits stay clear.
        int plain = DetailUtils.getDocMaskFlags(false, DetailUtils.ARCMODE_NONE, DetailUtils.SORTORDER_NONE, 0,
                true, false, false, false, false);
        assertTrue(DetailUtils.isDocumentMask(plain));
        assertFalse(DetailUtils.isSearchMask(plain));
        assertFalse(DetailUtils.isReleaseDocument(plain));
    }

    @Test
    public void sordFlagsDecodeBack() {
        // Archiving mode 2002 with no sort order, encryption set 3 and all nine booleans true. The
        // leading false keeps isFulltext clear while isFulltextDone is set.
        int flags = DetailUtils.getSordFlags(false, 2002, DetailUtils.SORTORDER_NONE, 3,
                true, true, true, true, true, true, true, true, true);
        assertTrue(DetailUtils.isFulltextDone(flags));
        assertTrue(DetailUtils.isArcReplEnabled(flags));
        assertTrue(DetailUtils.isReplRoot(flags));
        assertTrue(DetailUtils.isLinked(flags));
        assertTrue(DetailUtils.isIncomplete(flags));
        assertTrue(DetailUtils.isLimitedReleaseDocument(flags));
        assertTrue(DetailUtils.isLinkedPermanent(flags));
        assertTrue(DetailUtils.isDocumentContainer(flags));
        assertTrue(DetailUtils.isTranslateSordName(flags));
        assertFalse(DetailUtils.isFulltext(flags));
        assertEquals(2002, DetailUtils.getArchivingMode(flags));
        assertEquals(3, DetailUtils.getEncryptionSet(flags));

        // The shorter overload with only its second boolean true sets arc replication, but neither
        // linked nor fulltext done.
        int few = DetailUtils.getSordFlags(true, 2000, DetailUtils.SORTORDER_NONE, 0, false, true, false, false, false);
        assertTrue(DetailUtils.isArcReplEnabled(few));
        assertFalse(DetailUtils.isLinked(few));
        assertFalse(DetailUtils.isFulltextDone(few));
    }

    @Test
    public void encryptionSetIsStoredMinusOne() {
        int flags = DetailUtils.getBasicFlags(false, DetailUtils.ARCMODE_NONE, DetailUtils.SORTORDER_NONE, 6);
        // Set 6 is stored as 5 in the nibble from bit 12 (0x5000), plus 0x100. The next assert
        // shows that without 0x100 the same 0x5000 decodes as set 0, so 0x100 is the bit that
        // enables the set.
        assertEquals(0x5100, flags);
        assertEquals(6, DetailUtils.getEncryptionSet(flags));
        // the set bits count only with the encryption bit
        assertEquals(0, DetailUtils.getEncryptionSet(0x5000));
    }

    @Test
    public void sortOrderTakesPrecedenceAndInvalidValuesReadAsNone() {
        int flags = DetailUtils.getBasicFlags(false, 2001, 1003, 0);
        // Sort order 1003 wins over archiving mode 2001 and is stored as 3, its offset from 1000;
        // mode 2001 on its own stores 1.
        assertEquals(3, flags);
        assertEquals(1003, DetailUtils.getSortOrder(flags));
        // a stored 3 is no archiving mode
        assertEquals(DetailUtils.ARCMODE_NONE, DetailUtils.getArchivingMode(flags));
        // A stored 7 is no valid sort order, so it reads back as SORTORDER_NONE; in the same way
        // 1007 and 2003 fail their validity checks.
        assertEquals(DetailUtils.SORTORDER_NONE, DetailUtils.getSortOrder(7));
        assertEquals(1, DetailUtils.getBasicFlags(false, 2001, DetailUtils.SORTORDER_NONE, 0));
        assertFalse(DetailUtils.isSordOrderValid(1007));
        assertFalse(DetailUtils.isArchivingModeValid(2003));
    }

    @Test
    public void hiddenWorkflowFlag() {
        // getWorkFlowFlags(true) is exactly WFG_HIDDEN, with no other bit set.
        assertEquals(DetailUtils.WFG_HIDDEN, DetailUtils.getWorkFlowFlags(true));
        assertTrue(DetailUtils.isHiddenWorkflow(DetailUtils.getWorkFlowFlags(true)));
        assertEquals(0, DetailUtils.getWorkFlowFlags(false));
    }
}
