def c = new File(basedir, 'target/classes/org/example')
assert new File(c, 'Person.class').isFile() && new File(c, 'Team.class').isFile()
assert new File(basedir, 'src/main/java/org/example/Team.java').text.contains('public void setLead(Person lead)')
def log = new File(basedir, 'build.log').text
assert log =~ /Schemabeans config folder '.*' does not exist/
assert log.contains('Schemabeans generator failed with exception')
