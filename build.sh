#!/bin/sh -e
# Builds the app without Gradle, then runs its tests.
npm i --no-save @capacitor/android@6.2.1
C=node_modules/@capacitor/android/capacitor/src/main
rm -rf build
mkdir build
printf '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>%s</dependencies></project>' "$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.12.1 aar org.apache.cordova framework 10.1.1 aar org.robolectric android-all 14-robolectric-10818077 jar org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar)" >build/pom.xml
mvn -q -f build/pom.xml dependency:copy-dependencies -DoutputDirectory=lib
for a in build/lib/*.aar; do
  unzip -q $a -d $a.d
  mv $a.d/classes.jar $a.jar
done
for d in build/lib/*/res $C/res src/main/res; do
  aapt2 compile --dir $d -o build/$((i += 1)).zip
  R="$R -R build/$i.zip"
done
awk '/class/{t=$5}/0x/{sub(";","",$6);if(t=="style")gsub("_",".",$4);print "xyz.velnezo.wallet:"t"/"$4" = "$6}' src/main/java/xyz/velnezo/wallet/R.java >build/ids
aapt2 link -I build/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml $R --auto-add-overlay -A $C/assets -A src/main/assets --java build/gen --extra-packages com.getcapacitor.android$(sed -n 's/.*package="\([^"]*\).*/:\1/p' build/lib/*/AndroidManifest.xml | tr -d '\n') --stable-ids build/ids -o build/app.apk
rm build/gen/xyz/velnezo/wallet/R.java
javac -d build/classes -cp 'build/lib/*' $(find src $C/java build/gen -name '*.java')
java -cp 'build/classes:build/lib/*:src/test/resources' org.junit.runner.JUnitCore xyz.velnezo.wallet.MainActivityTest
