package drarotra.mediafragments.generator.main;

import java.io.File;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * This class drives all the processing pipeline:
 * 1- Load the files extracted by NERD.
 * 2- Load the SRT file with subtitles
 * 3- POST-PROCESSING: Align the subtitles with the entities.
 * 4- Write RDF file for the entities
 */
public class RDFizator {
	/**
	 * Set only by manageParameters, before any file is processed. Each stays empty when its option
	 * is absent.
	 */
	private static String namespace ="";
	private static String videoResourceURL="";
	private static String mediaResourceID="";

	/**
	 * This class is used to Aligner the JSON file extracted by the NERD Service
	 */
	static public void main(String[] args) { 
		
		//----------
		//MANAGING RDFIZATOR PARAMETERS		
		//----------
		Processing p = new Processing();
				
		// Must run before the loop, since it fills the static options. It may end the JVM on help,
		// bad syntax or no file arguments.
		List<String> l = manageParameters(args);
		System.out.println(l.size());
		//Iterating over the arguments list
		for (int i=0; i< l.size(); i++) {
			//ENTITIES. We expect a file named ENTITIES_FILE_PREFIX.json. It must exist
			String in_entity_file_path = l.get(i);
			
			//Check if the file exists
			File f = new File (in_entity_file_path);
			
			// A missing or wrongly named input is reported and skipped. The loop goes on with the
			// next argument.
			if (f.exists()) { 
				//Check that the filename has the correct extensions
				if (in_entity_file_path.endsWith(".json")){
							
					// Strips the five characters of ".json", so "dir/v1.json" gives "dir/v1", then
					// "dir/v1.srt" and "dir/v1.ttl".
					String fileNamePrefix = in_entity_file_path.substring(0,in_entity_file_path.length()-5);
					//SUBTITLES: We expect a file named SUBTITLES_FILE_PREFIX.srt. It must exist				
					String in_subtitle_file_path = fileNamePrefix + ".srt";
					File f_srt = new File (in_subtitle_file_path);
					
					// Without the matching .srt the file is skipped, although entity_process
					// itself accepts an empty subtitle path.
					if (f_srt.exists()){ 
						String out_entity_file_path = fileNamePrefix+".ttl";
						//OUTPUT. We generate one file named FILE_PREFIX.ttl.
						if (p.entity_process(in_entity_file_path, in_subtitle_file_path, out_entity_file_path, namespace, videoResourceURL, mediaResourceID))
							System.out.println("File " +out_entity_file_path + " successfully generated.");
					}
					else
					{
						System.out.println("The SRT subtitles for " +in_entity_file_path + " have not been found. Aborting RDF creation for this file.");
					}
				}
				else
				{
					System.out.println("The file "+ in_entity_file_path+ " is not a JSON file. Aborting RDF creation for it.");
				}
			}
			else{
				System.out.println("The file " +in_entity_file_path +" does not exist.");
			}
		}
    }

    /**
	 * This function processes the given arguments and sets the parameters.
	 * @param args the parameters
	 * @return the list of non-parsed arguments
	 */
	private static  List<String>  manageParameters(String[] args) {
		//----------
		//MANAGING RDFIZATOR PARAMETERS		
		//----------
		Option help = new Option("H", "help", false, "print RDFizator help information");
		Option namespaceOpt = new Option("nm", "namespace", true, "Specify the namespace used to build the URLs inside the RDF model. By default, http://data.linkedtv.eu/");
		Option videourlOpt = new Option("videourl", true, "The URL of the media locator.");
		Option mediaResourceIDOpt = new Option("mediaid", true, "The ID to be used for generating the MediaResource's URL. If not specified, one generic identifier will be generated");

		namespaceOpt.setArgName("Namespace");
		videourlOpt.setArgName("Video_Locator_URL");
		mediaResourceIDOpt.setArgName("Media_Resource_ID");

		// create the Options
		Options options = new Options();
		options.addOption( help);
		options.addOption( namespaceOpt);
		options.addOption( videourlOpt);
		options.addOption( mediaResourceIDOpt);

		CommandLineParser parser = new GnuParser();
		CommandLine line = null;
		HelpFormatter formatter = new HelpFormatter();
		try {
			// parse the command line arguments
			line = parser.parse( options, args);    
		}
		catch( ParseException exp ) {
			// oops, something went wrong
			System.err.println( "Parsing failed.  Reason: " + exp.getMessage());

			System.out.println("Chech the syntax:");
			formatter.printHelp(200,"RDFizator file_entities_1.json, [file_entities_2.json ... file_entities_N.json]","",options,"",true);

			// Exits with status 0 even on a parse error. Without this exit, line would stay null
			// and the next call would throw.
			System.exit(0);
		}
		if( line.hasOption( "namespace"))	{
			namespace = line.getOptionValue( "namespace" );
		}
		
		if( line.hasOption( "videourl"))	{
			videoResourceURL = line.getOptionValue( "videourl" );
		}

		if( line.hasOption( "mediaid"))	{
			mediaResourceID= line.getOptionValue( "mediaid" );
		}


		//----------------------
		//HELP should be printed on screen
		if( line.hasOption( "H")){
			// Help is checked only after the options are stored. The exit stops all processing.
			formatter.printHelp(200,"RDFizator file_entities_1.json, [file_entities_2.json ... file_entities_N.json]","",options,"",true);
			System.exit(0);
		}
		

		// The positional arguments are the entity files. With none, there is nothing to process.
		if(line.getArgList().size()==0){
			System.out.println("No arguments provided. Chech the syntax.");
			formatter.printHelp(200,"RDFizator file_entities_1.json, [file_entities_2.json ... file_entities_N.json]","",options,"",true);
			System.exit(0);
		}

		return line.getArgList();
	}
	
}
