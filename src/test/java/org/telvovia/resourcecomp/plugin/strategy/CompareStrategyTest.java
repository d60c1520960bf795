/*
 * Checks the comparison rules: existence decides ADD and DELETE before any content check, the size
 * strategy treats equal lengths as Same, and the chaining strategy rejects an empty chain and
 * otherwise yields UPDATE for a pair that only the timestamp tells apart.
 */
package org.telvovia.resourcecomp.plugin.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.exception.CompareException;

/**
 * 比較ストラテジの判定規則を確認します。
 */
public class CompareStrategyTest {

	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	@Test
	public void abstractStrategyDecidesByExistenceThenIsUpdate() throws Exception {
		File small = file("a.txt", "abc", 1000L);
		// Three bytes like small but a different time, so Same here shows the size strategy
		// ignores timestamps.
		File same = file("b.txt", "xyz", 2000L);
		File large = file("c.txt", "abcdef", 1000L);
		// Never created, so it stands for a side that is missing on disk.
		File missing = new File(temporary.getRoot(), "missing.txt");
		CompareStrategy strategy = new FilesizeCompareStrategy();
		assertEquals(Status.ADD, strategy.compare(null, small));
		// A missing origin counts the same as null and gives ADD; a missing destination gives
		// DELETE.
		assertEquals(Status.ADD, strategy.compare(missing, small));
		assertEquals(Status.DELETE, strategy.compare(small, null));
		assertEquals(Status.DELETE, strategy.compare(small, missing));
		assertEquals(Status.SAME, strategy.compare(small, same));
		assertEquals(Status.UPDATE, strategy.compare(small, large));
	}

	@Test
	public void chainingTakesFirstResultOtherThanSame() throws Exception {
		File origin = file("a.txt", "abc", 1000L);
		File destination = file("b.txt", "xyz", 2000L);
		ChainingStrategy chain = new ChainingStrategy();
		// clear empties the chain so the empty-chain error and its message can be checked.
		chain.clear();
		try {
			chain.compare(origin, destination);
			fail();
		} catch (CompareException e) {
			assertEquals("比較ストラテジが1つも指定されていません", e.getMessage());
		}
		// Equal sizes (3 bytes) but times 1000 and 2000, so the chain returns UPDATE.
		chain.add(new TimeStampCompareStrategy());
		chain.add(new FilesizeCompareStrategy());
		assertEquals(Status.UPDATE, chain.compare(origin, destination));
	}

	private File file(String name, String content, long modified) throws Exception {
		File file = new File(temporary.getRoot(), name);
		FileOutputStream stream = new FileOutputStream(file);
		stream.write(content.getBytes("UTF-8"));
		stream.close();
		// Set after closing the stream so the write does not change the time.
		file.setLastModified(modified);
		return file;
	}
}
