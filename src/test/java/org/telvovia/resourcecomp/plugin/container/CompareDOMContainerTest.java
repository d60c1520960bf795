/*
 * Adds an ADD resource with no origin and a DELETE resource with no destination to the session's
 * container, then reads each back by its status. It checks that the absent side comes back as null
 * and that the present destination comes back as the canonical form of the file that was added.
 */
package org.telvovia.resourcecomp.plugin.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.telvovia.resourcecomp.core.Resource;
import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.enumeration.Type;
import org.telvovia.resourcecomp.core.session.CompareSession;

/**
 * DOMコンテナから取り出したリソースが、追加時のリソースを再現することを確認します。
 */
public class CompareDOMContainerTest {

	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	@Test
	public void absentSideComesBackAsNull() throws Exception {
		CompareSession session = new CompareSession();
		// The comparison roots must be configured, since the container places resources relative
		// to them.
		session.getConfigure().setOrigin(temporary.newFolder("o"));
		session.getConfigure().setDestination(temporary.newFolder("d"));
		// The file is created inside the folder d made just above, so it lies under the
		// destination root.
		File added = temporary.newFile("d/added.txt");
		File deleted = temporary.newFile("o/deleted.txt");
		CompareContainer container = session.getContainer();
		container.add(new Resource(session, Type.FILE, Status.ADD, null, added));
		container.add(new Resource(session, Type.FILE, Status.DELETE, deleted, null));

		// Filtering by a single status must return exactly the one matching resource.
		List list = container.getResourceList(new Status[] { Status.ADD });
		assertEquals(1, list.size());
		assertNull(((Resource) list.get(0)).getOrigin());
		// The stored destination is compared with the canonical file, not the File object that was
		// passed in.
		assertEquals(added.getCanonicalFile(), ((Resource) list.get(0)).getDestination());
		list = container.getResourceList(new Status[] { Status.DELETE });
		assertEquals(1, list.size());
		assertNull(((Resource) list.get(0)).getDestination());
	}
}
