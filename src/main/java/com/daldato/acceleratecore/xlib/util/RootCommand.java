/*
 * Probes root access by running id through su and looking for user id 0 in its output. Every
 * command starts its own su process, which is fed the command plus exit on stdin. The process's
 * combined output is then drained to end of stream before the process is awaited.
 */
package com.daldato.acceleratecore.xlib.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs commands in a root shell started by su, which reads them from its standard input.
 */
public class RootCommand implements UtilRoot.IRootCommand
{
	/**
	 * Root is granted when the shell su starts runs as user id 0.
	 */
	@Override
	public boolean checkRoot()
	{
		String id = doCommand( "id" );

		// For output beginning uid=0(root), contains matches; for uid=10071(u0_a71) it does not,
		// and a null from a failed su gives false.
		return ( id != null && id.contains( "uid=0" ) );
	}

	/**
	 * Returns what the command wrote, its errors included, or null when su cannot be run.
	 */
	@Override
	public String doCommand( String cmd )
	{
		try
		{
			Process p = new ProcessBuilder( "su" ).redirectErrorStream( true ).start();
			OutputStream os = p.getOutputStream();

			// exit ends the shell after the command, and closing stdin tells it no more input
			// follows, so the read loop below reaches end of stream.
			os.write( ( cmd + "\nexit\n" ).getBytes() );
			os.close();

			InputStream is = p.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[ UtilEnv.VALUE_INT_BUFFER_SIZE ];
			int len = 0;

			// Reading everything before waitFor keeps the child from blocking on a full output
			// pipe.
			while ( ( len = is.read( buffer ) ) > 0 )
			{
				out.write( buffer, 0, len );
			}

			p.waitFor();

			// The result is only the output text, decoded with the default charset: a command that
			// fails still returns what it printed.
			return out.toString();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return null;
		}
	}
}
