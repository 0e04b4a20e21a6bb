/*
 * Runs the console programs as their users do, with java -cp target/classes, and checks what they
 * print.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;
import org.junit.jupiter.api.io.TempDir;

@Timeout(value = 60, threadMode = ThreadMode.SEPARATE_THREAD)
public class ConsoleProgramsTest
{
	private static Process start(String mainClass, File dir) throws IOException
	{
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			new File("target/classes").getAbsolutePath(), mainClass).directory(dir).start();
	}

	private static String output(Process p) throws IOException
	{
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	void stockTickerPrintsBothSymbolsUntilEnter() throws Exception
	{
		Process p = start("part1.StockTicker", null);
		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		assertEquals("Press enter to cancel", in.readLine());
		Set<String> symbols = new HashSet<>();
		while (symbols.size() < 2)
		{
			String[] line = in.readLine().split(": ");
			int quote = Integer.parseInt(line[1]);
			assertTrue(quote >= 0 && quote < 100, "quote " + quote);
			symbols.add(line[0]);
		}
		assertEquals(Set.of("IBM", "Microsoft"), symbols);
		p.getOutputStream().write('\n');
		p.getOutputStream().flush();
		// One pass sleeps less than five seconds
		assertTrue(p.waitFor(6, TimeUnit.SECONDS), "still running after Enter");
	}

	@Test
	void stockTickersDrawTheirOwnQuotes() throws Exception
	{
		// Both tickers start in the same millisecond on most runs, so a generator seeded from the
		// clock would print one quote from both at the same moment; a few runs show it
		for (int run = 0; run < 4; run++)
		{
			Process p = start("part1.StockTicker", null);
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			in.readLine();
			String[] first = in.readLine().split(": ");
			long printed = System.nanoTime();
			String[] second = in.readLine().split(": ");
			boolean together = System.nanoTime() - printed < 20_000_000;
			p.destroy();
			assertFalse(together && !first[0].equals(second[0]) && first[1].equals(second[1]),
				"both tickers printed " + first[1]);
		}
	}

	@Test
	void testSynchPrintsNothingWhileLockHolds() throws Exception
	{
		Process p = start("part3.TestSynch", null);
		assertFalse(p.waitFor(4, TimeUnit.SECONDS));
		int printed = p.getInputStream().available();
		p.destroy();
		assertEquals(0, printed);
	}

	@Test
	void testJoinPrintsFileAfterWaitingOrNullWhenMissing(@TempDir Path dir) throws Exception
	{
		Files.createDirectory(dir.resolve("part4"));
		// Long enough that reading it outlasts the fifty 'a', so only join makes main wait for it
		String lines = ("x".repeat(79) + "\n").repeat(8);
		Files.writeString(dir.resolve("part4/TestJoin.java"), lines);
		String waiting = "a".repeat(50) + "Waiting...\n";
		assertEquals(waiting + lines + "\n", output(start("part4.TestJoin", dir.toFile())));
		assertEquals(waiting + "null\n", output(start("part4.TestJoin", dir.resolve("part4").toFile())));
	}
}
