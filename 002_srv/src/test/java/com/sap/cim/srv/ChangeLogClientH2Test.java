/*
 * Starts an H2-backed domain in each test and checks the change log through its local client. The
 * first test builds a class with a keyed Name, creates, modifies and deletes one instance of it,
 * then adds a second class with an instance that stays, and reads entries for the client's target
 * namespace, narrowed by object type, event type or class name. The second test starts a
 * connectivity domain whose pool holds one connection and checks that a user without roles is
 * refused with code 2, while a permitted user still gets a connection afterwards.
 */
package com.sap.cim.srv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.security.CIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLEventType;
import com.sap.sld.api.changelog.CLFilter;
import com.sap.sld.api.changelog.CLObjectType;
import com.sap.sld.api.changelog.ChangeLogClient;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/** On H2: the change-log client lists what a client created, modified and deleted, filtered as the caller asks; reading needs read permission. */
class ChangeLogClientH2Test {

    @Test
    void listsCreateModifyDeleteOfAClient() throws Exception {
        ICIMDomainContext ctx = H2Domain.start(null);
        AlmightyUser user = new AlmightyUser("t5");
        WBEMLocalTransactionClient client = ctx.createWBEMLocalClient(user);

        // Key is declared for properties and references and passed to subclasses, so that Name
        // below can be marked as the class key.
        CIMQualifierDeclaration key = new CIMQualifierDeclaration(new ElementName("Key"), CIMType.BOOLEAN);
        key.setScopeProperty(true);
        key.setScopeReference(true);
        key.setArray(Boolean.FALSE);
        key.setValue("false");
        key.setToSubclass(true);
        client.setQualifierDeclaration(key);
        ElementName className = new ElementName("T5_Item");
        CIMClass cls = new CIMClass(className, null);
        CIMProperty name = new CIMProperty(new ElementName("Name"), CIMType.STRING, null);
        name.setQualifier(new CIMQualifier(key.getElementName(), CIMType.BOOLEAN, "true"));
        cls.setBaseProperty(name);
        cls.setBaseProperty(new CIMProperty(new ElementName("Caption"), CIMType.STRING, null));
        client.createClass(cls);

        // The template is built from the class as the client reads it back, and the same object is
        // later changed and sent again as the modification of ref.
        CIMInstance item = client.getClass(className, false, true, false, null).createInstanceTemplateComplete();
        item.setValue(new ElementName("Name"), "one");
        item.setValue(new ElementName("Caption"), "first");
        CIMReference ref = client.createInstance(item);
        item.setValue(new ElementName("Caption"), "changed");
        client.modifyInstance(ref, item, false, null);
        client.deleteInstance(ref);

        ChangeLogClient changeLog = ctx.createChangeLogLocalClient(user);
        CLFilter filter = new CLFilter(client.getTargetNamespace());
        List<String> seen = new ArrayList<String>();
        // Class and qualifier changes are logged in the same namespace too, so only INSTANCE
        // entries are kept; the three events must appear in this order and carry the user name t5.
        for (CLEntry entry : changeLog.getEntries(filter, null, true, 0)) {
            if (entry.getObjectType() == CLObjectType.INSTANCE) {
                seen.add(entry.getEventType() + " by " + entry.getUserName());
            }
        }
        assertEquals(List.of("CREATE by t5", "MODIFY by t5", "DELETE by t5"), seen);
        // getEntryCount must agree with the length of the list for the same filter.
        assertEquals(changeLog.getEntries(filter, null, true, 0).size(), changeLog.getEntryCount(filter));

        // a second class with an instance that stays; filters on the event type and on one class name
        CIMClass other = new CIMClass(new ElementName("T5_Other"), null);
        // The same Name property object, with its Key qualifier, also keys T5_Other.
        other.setBaseProperty(name);
        client.createClass(other);
        CIMInstance kept = client.getClass(other.getElementName(), false, true, false, null).createInstanceTemplateComplete();
        kept.setValue(new ElementName("Name"), "kept");
        client.createInstance(kept);
        CLFilter deletes = new CLFilter(client.getTargetNamespace());
        deletes.setEventTypes(EnumSet.of(CLEventType.DELETE));
        // Only one instance in this namespace has been deleted, so the DELETE filter yields
        // exactly the T5_Item entry, whose element carries the deleted instance's reference.
        List<CLEntry> deleted = changeLog.getEntries(deletes, null, true, 0);
        assertEquals(1, deleted.size());
        assertEquals(CLEventType.DELETE, deleted.get(0).getEventType());
        assertEquals(className, ((CIMObjectWithReference) deleted.get(0).getElement()).getReference().getClassName());
        CLFilter byClass = new CLFilter(client.getTargetNamespace());
        // Filtering by T5_Other leaves out every T5_Item entry and keeps the class creation and
        // the kept instance's creation, class first.
        byClass.setNames(new ElementName[] {other.getElementName()});
        List<String> ofOther = new ArrayList<String>();
        for (CLEntry entry : changeLog.getEntries(byClass, null, true, 0)) {
            ofOther.add(entry.getObjectType() + " " + entry.getEventType());
        }
        assertEquals(List.of("CLASS CREATE", "INSTANCE CREATE"), ofOther);
    }

    @Test
    void userWithoutReadPermissionIsRefusedAndTheConnectionStaysFree() throws Exception {
        // the connectivity domain grants by the user's roles, and CIMUser has none; the SID pool has one connection
        CIMDomainContext ctx = (CIMDomainContext) H2Domain.start(CIMDomain.CONNECTIVITY, null, 1);
        // new CIMUser() has no roles, so this persistence is refused on both reads below.
        IPersistence denied = ctx.createPersistenceDefault(new CIMUser());
        CLFilter filter = new CLFilter(ctx.getDefaultNamespace());
        assertEquals(2, assertThrows(CIMException.class, denied::getNamespaces).getErrorCode());
        assertEquals(2, assertThrows(CIMException.class, () -> denied.getChangeLogManager().getEntryCount(filter, null))
                .getErrorCode());

        // With one pooled connection, this read succeeds only if the two refused calls gave their
        // connection back.
        assertTrue(ctx.createPersistenceDefault(new AlmightyUser("t5")).getNamespaces().contains(ctx.getDefaultNamespace()));
    }
}
